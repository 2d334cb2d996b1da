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
. scripts/display.sh
mvn -B package
