#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml): TARGET is Maven's build directory.
#  1. unpacks each AAR that Maven copied to TARGET/aar/files and puts its classes on the class path
#     (into TARGET/classes, which javac and the tests read);
#  2. runs Debian's aapt over the app's resources and the AARs' resources: R for the app's package
#     and for each library package, and the resource package that Robolectric reads;
#  3. builds the stand-in for the native engine, stubs/toolkit, into TARGET/native.
set -euo pipefail
TARGET=${1:-target}
ROOT=$(cd "$(dirname "$0")/.." && pwd)
AAR=$TARGET/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$TARGET/classes" "$TARGET/generated-sources/r" "$TARGET/native"

# 1. the AARs
packages=()
lib_res=()
for f in "$AAR"/files/*.aar; do
  name=$(basename "$f" .aar)
  dir=$AAR/$name
  if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$f" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$TARGET/classes"
    done
    if [ -d "$dir/res" ]; then
      python3 "$ROOT/build/fix_res.py" "$dir/res"
    fi
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    lib_res+=("$dir/res")
    packages+=("$pkg")
  fi
done

# 2. resources: the app's first, so that they win over the libraries'
extra=$(IFS=:; echo "com.obritra:${packages[*]}")
res_args=()
for r in "${lib_res[@]}"; do res_args+=(-S "$r"); done
python3 "$ROOT/build/public_types.py" "$TARGET/res-public" "$ROOT/src/main/res" "${lib_res[@]}"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" \
  -S "$ROOT/src/main/res" "${res_args[@]}" -S "$TARGET/res-public" \
  $( [ -d "$ROOT/src/main/assets" ] && echo -A "$ROOT/src/main/assets" ) \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J "$TARGET/generated-sources/r" \
  -F "$TARGET/resources.ap_"
python3 "$ROOT/build/fix_r.py" "$TARGET/generated-sources/r"

# 3. the native engine's stand-in
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
if [ -d "$ROOT/stubs/toolkit" ]; then
  gcc -shared -fPIC -O1 -Wall -Wno-unused-parameter \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$TARGET/native/libtoolkit.so" "$ROOT"/stubs/toolkit/*.c
fi
