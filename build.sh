#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aars/<scope>/.
# Unpacks each AAR, puts its classes on the compile (target/classes) or test
# (target/test-classes) class path, and runs Debian's aapt once over the app's and
# the compile AARs' resources: R sources for every package, and the resource package
# (with the assets) that Robolectric loads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=()
pkgs=()
for scope in compile test; do
    out=$t/classes
    [ $scope = test ] && out=$t/test-classes
    for aar in $t/aars/$scope/*.aar; do
        dir=$t/aar/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*'
        done
        if [ $scope = compile ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
    -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.ixlerel.dev22180.app145863
EOF
