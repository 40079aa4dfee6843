#!/usr/bin/env bash
# Build step (generate-sources): puts the classes of each unpacked AAR on the class path, and makes R.java
# for the app and every library package, and the packaged resources that Robolectric reads, with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/../target"
for dir in aar:classes aar-test:test-classes; do
  mkdir -p "${dir#*:}"
  for file in "${dir%:*}"/*.aar; do
    rm -rf "${file%.aar}" && unzip -qo "$file" -d "${file%.aar}"
  done
  for jar in "${dir%:*}"/*/classes.jar "${dir%:*}"/*/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "${dir#*:}"
  done
done
rm -rf res generated-sources/r && mkdir -p res generated-sources/r manifest
args=() packages=app
for aar in aar/*/ aar-test/*/; do
  packages+=:$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | cut -d'"' -f2)
  [ -d "$aar/res" ] || continue
  # aapt 1 knows API 29: newer folders, <id name=".."/> and android:lStar are left out.
  out=res/$(basename "$aar")
  cp -r "$aar/res" "$out"
  rm -rf "$out"/*-v3[0-9]* "$out"/*-v[4-9][0-9]*
  find "$out" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d' {} +
  args+=(-S "$out")
done
# Robolectric reads the manifest from the packaged resources: the tests' manifest adds the activity that
# compose ui-test-manifest declares, for createComposeRule.
sed 's#</application>#<activity android:name="androidx.activity.ComponentActivity" android:exported="true" />&#' \
  ../src/main/AndroidManifest.xml > manifest/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M manifest/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${args[@]}" \
  --extra-packages "$packages" -J generated-sources/r -F resources.apk
mkdir -p test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=ru.tekton59.android\n' \
  "$PWD/resources.apk" "$PWD/manifest/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
