#!/usr/bin/env bash
# Turns the AAR dependencies into something javac and Robolectric can use, makes R and the binary
# resources with Debian's aapt, and builds the JNI stand-in library. Called by the pom in
# generate-sources with the build directory and java.home.
set -euo pipefail
target=$1
java_home=$2
base=$(cd "$target/.." && pwd)
aars=$target/aars
unpacked=$target/aar
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$classes" "$gen" "$target/native"

packages=()
res_args=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$package")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$extra" \
    -F "$target/app.ap_"

jdk=$java_home
[ -d "$jdk/include" ] || jdk=$(dirname "$java_home")
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$target/native/libmpavatar.so" "$base/stubs/native/mpavatar.c"
