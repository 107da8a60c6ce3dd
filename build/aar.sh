# Put AAR classes on the class path; build R classes and the resource apk Robolectric loads.
set -e
cd target
mkdir -p classes r
for f in aar/*.aar; do
  a=${f%.aar}
  mkdir -p $a && (cd $a && jar xf ../../$f)
  (cd classes && jar xf ../$a/classes.jar)
  [ -d $a/res ] && S="$S -S $a/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml)"
done
sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/' aar/*/res/values*/*.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $S -J r -F res.apk --extra-packages ${P#:}
javac -nowarn -d classes $(find r -name R.java)
