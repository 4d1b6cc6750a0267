#!/bin/sh
# Clean-checkout build: installs aapt, framework-res.apk and unzip from Debian when missing, then runs the tests.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null 2>&1 || ! command -v unzip >/dev/null 2>&1 \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=; [ "$(id -u)" -eq 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  $SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip
fi
exec mvn -B -ntp test "$@"
