#!/bin/sh
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/deps, puts
# their classes on the class path, makes R for the app and every library package with Debian's
# aapt, and tells Robolectric where the manifest and the resource APK are.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
pkgs=""
res=""
for a in $(find $T/deps -name '*.aar' | sort); do
    d=$T/aar/$(echo "${a#$T/deps/}" | tr / _)
    unzip -qo "$a" -d "$d"
    case "$a" in $T/deps/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qqo "$j" -d $out -x 'META-INF/*'
    done
    case "$a" in $T/deps/test/*) continue ;; esac
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -n 1)"
    # AndroidX resources clash with the support library's: their packages get R, their res stays out.
    case "$a" in $T/deps/main/androidx/*) ;; *) [ -d "$d"/res ] && res="$res -S $d/res" ;; esac
done
pkgs=$(echo "$pkgs" | tr ':' '\n' | sed '/^$/d' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" -M src/main/AndroidManifest.xml \
    -S src/main/res $res -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_
# The app keeps its own Manifest class; aapt's would clash with it.
find $T/generated-sources/r -name Manifest.java -delete
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.live.flightradar
EOF
