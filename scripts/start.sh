#!/usr/bin/env bash
# Starts the stand-ins (stubs/) and then the program (br.com.velnebex.codigos.Main) in the
# foreground, working directory 001_codigos/, with the JVM flags of the machines it was written
# for, stubs/bin on PATH and windir at stubs/windows. Ctrl-C stops everything it started.
# An argument names another main class to run the same way (README: InitTeste); the script ends
# when that program ends.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/setup.sh
mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.includeScope=runtime \
    -Dmdep.outputFile=target/classpath.txt

raiz=$(pwd)
export PATH="$raiz/stubs/bin:$PATH"
export windir="$raiz/stubs/windows"
flags="-Dfile.encoding=windows-1252 -Djdk.net.hosts.file=$raiz/stubs/run/hosts -Djavax.net.ssl.trustStore=$raiz/stubs/run/truststore.jks"

filhos=""
trap 'kill $filhos 2>/dev/null; wait' EXIT INT TERM

java -Dstubs.dir="$raiz/stubs" -cp stubs/target/classes stubs.StandIns &
filhos="$filhos $!"
for i in $(seq 100); do (echo > /dev/tcp/127.0.0.1/443) 2>/dev/null && break; sleep 0.2; done

cd 001_codigos
java $flags -cp "target/classes:$(cat target/classpath.txt)" "${1:-br.com.velnebex.codigos.Main}" &
filhos="$filhos $!"
wait $!
