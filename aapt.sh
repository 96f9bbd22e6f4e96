#!/usr/bin/env bash
# Called by the build (pom.xml) with the target folder: puts the AARs' classes on the class paths
# and makes R and the resource APK with Debian's aapt from the app's resources and the AARs'.
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
target=$1
gen=$target/generated-sources/r
res=()
packages=()
rm -rf "$target/aar/x" "$gen"
mkdir -p "$gen" "$target/aar/x" "$target/classes" "$target/test-classes"
for scope in main test; do
  out=$target/classes
  [ $scope = test ] && out=$target/test-classes
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 reads no AAPT2 syntax: rewrite the unpacked copies.
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' {} +
      find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
      res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
[ -f "$target/resources.ap_" ] || { echo "aapt wrote no resource APK" >&2; exit 1; }
