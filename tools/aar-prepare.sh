#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources; args: maven.home, local repo, offline). Fetches tools/deps.txt
# ("group:artifact:version[:test] [jar]", the whole closure) through a throw-away pom,
# unzips the classes into target/(test-)classes and builds, with Debian's aapt, the R classes
# (ours + one per AAR package) and the resources apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target FW=/usr/share/android-framework-res/framework-res.apk MVN=${1:+$1/bin/}mvn
opts=(-B -q ${2:+-Dmaven.repo.local=$2}); [ "${3:-}" = offline=true ] && opts+=(-o)
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then   # fresh machine: Debian packages (root, as CI is)
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
if ! cmp -s tools/deps.txt $T/aar/deps.txt; then       # every <dependency> excludes *: the list is the closure
  rm -rf $T/aar; mkdir -p $T/aar
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aars</artifactId><version>0</version><dependencies>'
    sed 's/#.*//' tools/deps.txt | while IFS=': ' read -r g a v s t; do
      [ "$s" = jar ] && { t=jar; s=; }; [ -z "$g" ] || echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId>"\
"<version>$v</version><type>${t:-aar}</type><scope>${s:-compile}</scope><exclusions><exclusion><groupId>*</groupId>"\
"<artifactId>*</artifactId></exclusion></exclusions></dependency>"; done
    echo '</dependencies></project>'; } > $T/aar/pom.xml
  "$MVN" "${opts[@]}" -f $T/aar/pom.xml org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies \
    -DoutputDirectory=. -Dmdep.useSubDirectoryPerScope=true
  cp tools/deps.txt $T/aar/deps.txt
fi
mkdir -p $T/classes $T/test-classes/com/android/tools
rm -rf $T/r-src $T/aar/x; mkdir -p $T/r-src $T/aar/x
pkgs=() res=()
for scope in compile test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for j in $T/aar/$scope/*.jar; do unzip -qo $j -d $out; done
  for a in $T/aar/$scope/*.aar; do
    d=$T/aar/x/$(basename ${a%.aar}); unzip -qo $a classes.jar AndroidManifest.xml R.txt 'res/*' -d $d 2>/dev/null || true
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out
    [ -d $d/res ] && res+=(-S $d/res)
    [ -s $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  done
  rm -rf $out/module-info.class $out/META-INF/versions      # multi-release bits of the jars: not for kotlinc
done
# aapt (v1) predates the <id name=".."/> shorthand; Debian's framework-res (API 29) lacks android:lStar (API 31)
find $T/aar/x -path '*/res/values*/*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"[^/]*/>#<item type="id" name="\1"/>#g' \
  -e '/<attr name="android:lStar"\/>/d' {} +
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
# the manifest Robolectric reads: the kit's, merged with the test host's activity and the example's
sed 's#</application>#<activity android:name="androidx.activity.ComponentActivity"/><activity android:name="com.hyphenate.chatroom.example.ExampleActivity"/>&#' \
  src/main/AndroidManifest.xml > $T/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $T/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $FW --extra-packages "$extra" -J $T/r-src -F $T/resources.ap_
javac -nowarn -d $T/classes $(find $T/r-src -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/$T/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.hyphenate.chatroom.uikit
EOT
