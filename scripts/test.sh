#!/bin/bash
# On a clean checkout of a Debian machine, as root: installs and starts what the tests need
# (MariaDB with the schema loaded, Xvfb, avrdude and sudo), then builds the jar and runs the tests.
set -e
cd "$(dirname "$0")/.."
export DEBIAN_FRONTEND=noninteractive
apt-get update
apt-get install -y mariadb-server xvfb avrdude sudo python3 fonts-dejavu-core
pgrep -x mariadbd >/dev/null || service mariadb start
mysql < src/main/sql/schema.sql
if [ -z "$DISPLAY" ]; then
  export DISPLAY=:99
  [ -e /tmp/.X11-unix/X99 ] || { Xvfb :99 -screen 0 1280x720x24 & sleep 2; }
fi
mvn -B package
