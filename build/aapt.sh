#!/usr/bin/env bash
# Unpacks the support library's AARs (classes into the classes folder, res for aapt), makes R with aapt for the app's
# package and every package whose R the code reads, compiles R into the classes folder, and writes the resource
# package and the test config that Robolectric loads.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
# Packages whose R the code reads, besides the app's own com.taobao.caipiao.
own_packages=$(grep -v '^#' "$base/build/r-packages.txt" | tr '\n' ':')

mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=()
[ -d "$base/src/main/assets" ] && res_args+=(-A "$base/src/main/assets")
packages=$own_packages
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages="$packages$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1):"
  fi
done

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "${packages%:}" \
  -I "$framework" \
  -F "$target/resources.ap_"

# R is compiled here, apart from the sources: the first commit's own copies of R stand in src/main/java, out of the compile.
find "$target/generated-sources/r" -name R.java > "$target/r-sources.txt"
javac -nowarn -source 8 -target 8 -d "$target/classes" @"$target/r-sources.txt" 2>&1 | grep -v '^warning' || true

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.taobao.caipiao
PROPS
