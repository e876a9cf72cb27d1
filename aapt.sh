#!/bin/bash
# Unpacks each AAR, puts its classes on the class path and makes R with Debian's aapt.
set -e
cd target && mkdir -p classes generated-sources/r
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && res+=" -S $d/res" && pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay --extra-packages ${pkgs#:} -M ../src/main/AndroidManifest.xml -S ../src/main/res \
  $res -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F evdevia.ap_
