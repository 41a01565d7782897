#!/usr/bin/env bash
# Android steps Maven can't take: unpack the AARs' classes onto the class paths and run aapt
# over the app's resources and the AARs' ones, making R and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r

unpack() { # $1: folder of AARs, $2: where their classes go
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$T/aar/x/$(basename "$aar" .aar)
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        echo "$dir"
    done
}

RES=(-S src/main/res)
PKGS=com.wt.calendarcard
for dir in $(unpack $T/aar/main $T/classes); do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES+=(-S "$dir/res")
        PKGS+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
unpack $T/aar/test $T/test-classes > /dev/null

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$PKGS" \
    -J $T/generated-sources/r -F $T/resources.ap_
