#!/usr/bin/env bash
# Run by Maven: unpacks the AARs copied into target/, links the app's resources with theirs through
# aapt v1 into R classes and the resource package, and tells Robolectric where these are.
set -eu
t=target
res= pk=
for a in $t/aar/*.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d $t/classes
  for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d $t/classes; done
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  # R of these two is in src/main/java, with its ids pinned by res/values/public.xml.
  case $p in androidx.recyclerview|androidx.cardview) ;; *) pk=$pk:$p ;; esac
done
# What aapt v1 can't read in these AARs, written the way it can.
find $t/aar -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
  -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
find $t/aar -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
mkdir -p $t/gen
aapt package -f -m --auto-add-overlay --non-constant-id -J $t/gen --extra-packages "${pk#:}" \
  -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/app.ap_
# Classes of the AARs that only the tests bring (Robolectric's androidx.test).
for a in $t/aar-test/*.aar; do
  [ -e $t/aar/"${a##*/}" ] || { unzip -qo "$a" classes.jar -d $t/aar-test/x && unzip -qo $t/aar-test/x/classes.jar -d $t/test-classes; }
done
mkdir -p $t/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/app.ap_" \
  > $t/test-classes/com/android/tools/test_config.properties
