#!/bin/bash
# Starts the program against the stand-ins in stubs/: the controller stand-in (type lines such as
# "band 40" or "freq 7100000" here to change its readings) and the solar-image server.
# Run scripts/test.sh once before, for MariaDB and the jar. Arguments go to the controller stand-in.
cd "$(dirname "$0")/.."
pgrep -x mariadbd >/dev/null || service mariadb start
[ -f target/elsaria-2.2.9.jar ] || mvn -q -B package -DskipTests || exit 1
. scripts/display.sh
rm -f /tmp/controller
python3 stubs/controller.py --link /tmp/controller "$@" <&0 &
java stubs/SolarServer.java 8088 &
until [ -e /tmp/controller ] && (exec 3<>/dev/tcp/localhost/8088) 2>/dev/null; do sleep 0.5; done
java -Delsaria.port=/tmp/controller -Delsaria.solarUrl=http://localhost:8088/solar.png -jar target/elsaria-2.2.9.jar
kill $(jobs -p)
