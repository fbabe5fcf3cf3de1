#!/usr/bin/env bash
# Resource step of the build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to $OUT/aars, puts their classes on the
# class path, runs Debian's aapt over the app's and the AARs' resources to make R and the
# resource package, and tells Robolectric where they are.
set -euo pipefail
BASE=$1; OUT=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
OWN_PACKAGES=com.renlavan.twbase:com.renlavan.common:com.renlavan.usermodule:com.renlavan.walletmodule:com.renlavan.billmodule:com.renlavan.couponmodule:com.renlavan.ordermodule:com.renlavan.searchmodule:com.renlavan.dynamicmodule:com.renlavan.webmodule:com.renlavan.settingmodule:com.renlavan.share:me.nereo.multi_image_selector
EXP="$OUT/aars-exploded"; mkdir -p "$EXP" "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r"
res_args=(); pkgs=$OWN_PACKAGES
for aar in "$OUT"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$EXP/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  fi
  dest="$OUT/classes"; case "$name" in androidx.test*) dest="$OUT/test-classes";; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  done
  case "$name" in androidx.test*) continue;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && pkgs="$pkgs:$pkg"
done
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_" --extra-packages "$pkgs"
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=com.renlavan.xunbaozl
PROPS
