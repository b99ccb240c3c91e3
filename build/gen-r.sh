#!/usr/bin/env bash
# Build step (run by Maven in the initialize phase): unzips the AARs that Maven copied into target/aar and
# puts their classes where javac and the tests find them (Maven puts no AAR on a class path), then makes R (me.mglife.android, the project's other R packages and the libraries' own) and the
# resource apk that Robolectric reads, with Debian's aapt against Debian's framework-res.apk.
set -euo pipefail
base=$1
target=$2
aar=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
for f in "$aar"/*.aar; do
    d=${f%.aar}
    if [ ! -f "$d/classes.jar" ] || [ "$f" -nt "$d/classes.jar" ]; then
        rm -rf "$d" && mkdir -p "$d"
        unzip -qo "$f" -d "$d"
        touch "$d/classes.jar"
    fi
    out=$target/classes
    [ "$(basename "$d")" = monitor ] && out=$target/test-classes
    mkdir -p "$out"
    [ -f "$out/.$(basename "$d")" ] && [ "$out/.$(basename "$d")" -nt "$d/classes.jar" ] || {
        unzip -qo "$d/classes.jar" -d "$out" && touch "$out/.$(basename "$d")"; }
done

res=(-S "$base/src/main/res")
packages=com.evsato.android.module:qiu.niorgai
for d in "$aar"/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages=$packages:$pkg
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res[@]}" "${assets[@]}" -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/app.ap_"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=me.mglife.android
PROPS
