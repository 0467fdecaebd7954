#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the classes of every AAR dependency into the
# class output folder (Maven puts no AAR on a class path), then runs aapt over the app's resources
# and the AARs' resources, writing R (app and library packages) and the resource package that
# Robolectric loads.
# Arguments: AAR folder, class output folder, R source folder, build folder.
set -euo pipefail
aars=$1 classes=$2 rdir=$3 target=$4
app=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar-unpacked
rm -rf "$work" "$rdir"
mkdir -p "$work" "$classes" "$rdir"
res=()
packages=()
for aar in "$aars"/*.aar; do
    dir=$work/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$app/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$app/src/main/res" "${res[@]}" \
    -A "$app/src/main/assets" \
    -J "$rdir" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"
