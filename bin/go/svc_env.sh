# Sourced by the service scripts: TOP, the classpath that the build makes, a setting's value.
TOP=${TOP:-$(cd "$(dirname "${BASH_SOURCE[0]}")/../.." && pwd)}
CP="$TOP/target/classes:$TOP/target/lib/*"
setting() { sed -n "s/^$1=//p" "$TOP/etc/default/common.properties" | tail -n 1; }
svc_name() { for a in "$@"; do case $a in --svc_name=*) echo "${a#--svc_name=}";; esac; done; }
# start_svc <svc_name> <main class>: starts the service's JVM in the background, logs under logs/<svc_name>/
start_svc() {
  mkdir -p "$TOP/logs/$1"
  nohup java -DTOP="$TOP" -Dsvc_name="$1" -cp "$CP" "$2" > "$TOP/logs/$1/svc.out" 2>&1 < /dev/null &
  echo $! > "$TOP/logs/$1/svc.pid"
  echo "started $1 ($2), pid $!"
}
