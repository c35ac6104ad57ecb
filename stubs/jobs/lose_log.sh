# Stand-in job for the stand-in Job Server: fails and deletes its own error log, which then cannot
# be read.
echo "this error log is deleted" >&2
rm "$(readlink /proc/$$/fd/2)"
exit 1
