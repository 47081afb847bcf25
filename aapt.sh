#!/usr/bin/env bash
# Packs the app's resources with Debian's aapt, as the Android build would. It unpacks the AARs that
# Maven copied to target/aar, puts their classes with the app's and their res/ beside the app's,
# writes R.java for the app and for each AAR that has resources, and the .ap_ and
# test_config.properties that Robolectric reads.
set -euo pipefail
out=$1 framework=$2
main=$(cd "$(dirname "$0")" && pwd)/src/main
rm -rf "$out/aars" "$out/generated-sources/r"
mkdir -p "$out/aars" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res=() packages=()
for aar in "$out"/aar/*.aar "$out"/aar-test/*.aar; do
  dir=$out/aars/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  case $aar in
    */aar-test/*) classes=$out/test-classes ;;
    *) classes=$out/classes
       [ -d "$dir/res" ] && res+=(-S "$dir/res")
       [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")") ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${res[@]}" \
  -A "$main/assets" -I "$framework" -J "$out/generated-sources/r" -F "$out/app.ap_" --extra-packages "$extra"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$out/app.ap_
android_merged_assets=$main/assets
android_custom_package=com.hj.calculator
PROPS
