#!/bin/sh
# Run by Maven (generate-sources) once target/aars lists the AAR files. Unpacks the AARs, puts their
# classes into target/classes, builds target/app.ap_ (manifest + resources, read by Robolectric) and
# the app's R.java with Debian's aapt against the API 29 framework-res, and gives every library
# package an R whose nested classes extend the app's (its bytecode's getstatic finds the fields there).
set -e
F=/usr/share/android-framework-res/framework-res.apk
dpkg -s aapt android-framework-res unzip >/dev/null 2>&1 ||
  { apt-get update && apt-get install -y aapt android-framework-res unzip; } >&2
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' $1/AndroidManifest.xml; }
cd target
rm -rf aar generated-sources/r
mkdir -p aar classes generated-sources/r
S= A= P=
for f in $(tr : ' ' < aars); do
  d=aar/$(basename $f .aar)
  unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d classes; done
  [ ! -d $d/res ] || S="$S -S $d/res"
  [ ! -d $d/assets ] || A="$A -A $d/assets"
  P="$P $(pkg $d)"
done
# aapt2-isms that aapt 1 rejects: <id name=".."/>, format="" on a reused android: attribute,
# @id/x used before the layout defines x
find aar -path '*/res/*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' \
  -e 's/format="[^"]*" \(name="android:\)/\1/' -e 's/="@id\//="@+id\//g' {} +
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I $F -S ../src/main/res $S $A \
  -J generated-sources/r -F app.ap_
a=$(pkg ../src/main)
R=generated-sources/r/$(echo $a | tr . /)/R.java
sed -i 's/static final class/static class/' $R
for p in $P; do
  d=generated-sources/r/$(echo $p | tr . /)
  mkdir -p $d
  { echo "package $p; public final class R {"
    sed -n "s/^ *public static class \([a-z]*\) {/public static class \1 extends $a.R.\1 {}/p" $R
    echo "}"; } > $d/R.java
done
