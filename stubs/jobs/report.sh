# Stand-in job for the stand-in Job Server: waits DELAY seconds (1 by default), then writes the
# GREETING global variable and the system configuration it ran under into the file named by REPORT.
sleep "${DELAY:-1}"
echo "$GREETING from $SYSTEM_CONFIGURATION" > "$REPORT"
