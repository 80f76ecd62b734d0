#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here: unpacks the AARs that
# maven-dependency-plugin copied, makes R and the resources package with Debian's aapt,
# and makes the content stand-in's TLS certificate (stubs/server).
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=() packages=()
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  case ${aar##*/} in androidx.test.*) out=test-classes ;; *) out=classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/$out" -x 'META-INF/*'
  [ $out = classes ] || continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
if [ ! -f "$target/content-trust.p12" ]; then
  keytool -genkeypair -keystore "$target/content-server.p12" -storetype PKCS12 -storepass changeit -alias content \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=content-stand-in \
    -ext SAN=dns:quiz-levels.example,dns:app-content.example,dns:puzzle-assets.example
  keytool -exportcert -keystore "$target/content-server.p12" -storepass changeit -alias content -file "$target/content.cer"
  keytool -importcert -noprompt -keystore "$target/content-trust.p12" -storetype PKCS12 -storepass changeit \
    -alias content -file "$target/content.cer"
fi
