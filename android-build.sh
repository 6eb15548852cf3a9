#!/bin/bash
# Run by Maven before compiling: unpacks the support libraries' AARs (and Robolectric's) into
# target/classes, makes R.java and target/resources.ap_ with Debian's aapt, tells Robolectric where
# they are, and makes the key of the app-grid server stand-in (stubs/appgrid).
set -e
cd target
rm -rf aar && mkdir -p aar classes generated-sources/r test-classes/com/android/tools
res= packages=
for aar in dependency/*.aar; do
  dir=aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d classes; done
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
  -J generated-sources/r --extra-packages "${packages#:}" -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$(dirname "$PWD")/src/main/AndroidManifest.xml
android_custom_package=callapp.withstraname.ricafunchat
END
[ -f appgrid.p12 ] || keytool -genkeypair -keystore appgrid.p12 -storetype PKCS12 -storepass appgrid \
  -alias appgrid -keyalg RSA -dname CN=appgrid.example -ext san=dns:appgrid.example -validity 3650 2>/dev/null
