#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack each AAR copied to target/aars, put its classes into
# target/classes, and let aapt make R (for the app and every library package) and resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r"
res_args=()
packages=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        # The project's own copies of these two Lottie classes are the ones that run.
        skip=()
        [ "$name" = com.airbnb.android.lottie ] && skip=(-x 'com/airbnb/lottie/utils/LottieValueAnimator*' 'com/airbnb/lottie/value/LottieValueCallback*')
        unzip -qq -o "$dir/classes.jar" -d "$out/classes" "${skip[@]}"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
