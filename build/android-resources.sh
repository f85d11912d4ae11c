#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aar/*,
# puts their classes on the class path (target/classes, or target/test-classes for test-only
# AARs), and links the app's resources with theirs by Debian's aapt v1 into R classes and
# target/resources.ap_ (the package Robolectric loads).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
out=$t/aar/unpacked
rm -rf "$out" "$t/generated-sources/r"
mkdir -p "$out" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

res_dirs=()
packages=(io.ghyeok.stickyswitch)
unpack() { # $1 = scope folder, $2 = classes destination
    for aar in "$t/aar/$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        [ -d "$out/$name" ] && continue
        unzip -q -o "$aar" -d "$out/$name"
        for jar in "$out/$name/classes.jar" "$out/$name"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        [ "$1" = main ] || continue
        if [ -d "$out/$name/res" ]; then
            # aapt v1 reads neither <id name=".."/> nor a format on an android: attr in a styleable.
            find "$out/$name/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
            res_dirs+=(-S "$out/$name/res")
        fi
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$name/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages+=("$pkg")
    done
}
unpack provided "$t/classes"
unpack main "$t/classes"
unpack test "$t/test-classes"

# Some library layouts use @id/x before its @+id/x: declare every such id up front.
mkdir -p "$out/ids/values"
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res stubs/res "$out"/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
        sed 's#.*#<item type="id" name="&"/>#'
    echo '</resources>'
} > "$out/ids/values/ids.xml"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res -S stubs/res "${res_dirs[@]}" -S "$out/ids" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
