#!/usr/bin/env bash
# Part of the stand-in for PCS, PAS and the mail sender: builds and starts it (stubs/pcs-pas), runs the given command, then stops it.
# Usage: bash stubs/with-stub.sh mvn -B test
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
mvn -B -q -f "$root/stubs/pcs-pas/pom.xml" package -DskipTests
java -jar "$root"/stubs/pcs-pas/target/pcs-pas-*.jar > "$root/stubs/pcs-pas/target/stub.log" 2>&1 &
stub=$!
trap 'kill $stub 2>/dev/null || true' EXIT
for _ in $(seq 1 90); do
    (exec 3<>/dev/tcp/127.0.0.1/8871) 2>/dev/null && break
    kill -0 $stub 2>/dev/null || { cat "$root/stubs/pcs-pas/target/stub.log"; exit 1; }
    sleep 1
done
cd "$root"
"$@"
