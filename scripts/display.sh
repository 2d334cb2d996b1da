# Sourced by test.sh and start.sh: where no DISPLAY is set, starts Xvfb on a free display,
# waits until it is ready and exports DISPLAY.
if [ -z "$DISPLAY" ]; then
  f=$(mktemp)
  Xvfb -displayfd 3 -screen 0 1280x720x24 3>"$f" 2>/dev/null &
  for i in $(seq 100); do [ -s "$f" ] && break; sleep 0.1; done
  export DISPLAY=:$(cat "$f")
  rm -f "$f"
  echo "Xvfb on DISPLAY=$DISPLAY"
fi
