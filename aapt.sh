#!/bin/bash
# Run by exec-maven-plugin (generate-sources) from the project root, after
# dependency:copy-dependencies has copied every AAR to target/aar/<artifactId>.aar.
#  - unzips each AAR to target/aar/<artifactId>/ and its classes.jar (+ libs/*.jar)
#    into target/classes, so javac and surefire see the library classes;
#  - links app + AAR resources with Debian's aapt (v1) into
#      target/generated-sources/r/**/R.java  (app, com.dalsarix.demo, AAR packages)
#      target/resources.ap_                  (resource apk read by Robolectric)
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
extra=com.dalsarix.demo:com.dalsarix.textmodule
res=()
mkdir -p target/classes target/generated-sources/r
for aar in target/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  # a library whose R.txt lists resources has code that loads <its package>.R
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [[ ":$extra:" == *":$pkg:"* ]] || extra+=":$pkg"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" \
  -A src/main/assets \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J target/generated-sources/r \
  -F target/resources.ap_
