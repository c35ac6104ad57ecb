# Stand-in job for the stand-in Job Server: writes an error and ends with the status EXIT_STATUS.
echo "job failed with status $EXIT_STATUS" >&2
exit "$EXIT_STATUS"
