#!/usr/bin/env bash
# Run by Maven before compiling (generate-sources). Unpacks the AARs that Maven copied into
# target/aar-main and target/aar-test, puts their classes where Maven's class paths look, and
# compiles the app's res/ with the AARs' res/ through Debian's aapt into R.java and
# target/resources.ap_, which Robolectric loads through test_config.properties.
set -euo pipefail
cd "$1"
framework=/usr/share/android-framework-res/framework-res.apk
target=$PWD/target
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
unpack() { # unpack AAR_DIR CLASSES_DIR
    local aar dir
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar/$(basename "$aar" .aar)
        [ -d "$dir" ] && continue
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        [ -f "$dir/classes.jar" ] && (cd "$2" && jar xf "$dir/classes.jar")
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
}
unpack "$target/aar-main" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dalsarix.norromex
PROPS
