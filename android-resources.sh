#!/usr/bin/env bash
# Called by Maven in generate-sources. Unpacks the AARs that the dependency plugin copied: the
# support library's classes go into target/classes, Robolectric's test AARs into
# target/test-aars/classes. Then aapt makes R (for the app and each AAR with resources) and the
# resource apk with the assets, and Robolectric is told where to find them.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p "$t/classes" "$t/test-aars/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res=()
packages=()
for aar in "$t"/aars/*.aar "$t"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  case $aar in
    "$t"/aars/*) classes="$t/classes" ;;
    *) classes="$t/test-aars/classes" ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  if [ "$classes" = "$t/classes" ] && [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" \
  -A src/main/assets \
  ${extra:+--extra-packages "$extra"} \
  -J "$t/generated-sources/r" \
  -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.prirolio.btswallpapers.bangtanboys
EOF
