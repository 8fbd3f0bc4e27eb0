#!/usr/bin/env bash
# Packages src/main/AndroidManifest.xml and src/main/res with Debian's aapt into the resource
# package that Robolectric loads, tells Robolectric where it is, and fails when the R.java that
# aapt writes differs from the committed one (aapt's header comment aside).
set -euo pipefail
cd "$(dirname "$0")"
out=target/aapt
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out"
mkdir -p "$out/gen" target/test-classes/com/android/tools
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -I "$framework" \
    -F "$out/resources.ap_" -J "$out/gen"
r=$(find "$out/gen" -name R.java)
if ! diff <(sed '1,/^ \*\/$/d' "$r" | sed '/./,$!d') src/main/java/com/garrovik/development/R.java \
        > "$out/R.diff"; then
    head -20 "$out/R.diff" >&2
    echo "aapt's R.java differs from src/main/java/com/garrovik/development/R.java" >&2
    exit 1
fi
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.garrovik.development
EOF
