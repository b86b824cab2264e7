#!/usr/bin/env bash
# Run by Maven (generate-sources) in target/: puts the AARs' classes on the class paths, compiles
# the app's res with theirs through Debian's aapt into R classes and resources.ap_, and tells
# Robolectric where the manifest and the resources are.
# Usage: android-res.sh <project dir> <java home>
set -euo pipefail
base=$1
jar="$2/bin/jar"
rm -rf aar && mkdir -p aar classes test-classes/com/android/tools generated-sources/r
res=()
pkgs=()
for scope in main test; do
  for f in aar-$scope/*.aar; do
    [ -e "$f" ] || continue
    d=aar/$(basename "$f" .aar)
    mkdir -p "$d" && (cd "$d" && "$jar" xf "../../$f")
    out=classes; [ $scope = test ] && out=test-classes
    for c in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$c" ] && (cd $out && "$jar" xf "../$c")
    done
    rm -rf $out/META-INF
    if [ $scope = main ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.elbevel.techtutor
EOF
