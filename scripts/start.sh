#!/usr/bin/env bash
# Starts the program (br.com.velnebex.codigos.Main) in the foreground, working directory
# 001_codigos/, with the JVM flags of the machines it was written for. Ctrl-C stops it.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/setup.sh
mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.includeScope=runtime \
    -Dmdep.outputFile=target/classpath.txt

raiz=$(pwd)
export PATH="$raiz/stubs/bin:$PATH"
flags="-Dfile.encoding=windows-1252 -Djdk.net.hosts.file=$raiz/stubs/run/hosts -Djavax.net.ssl.trustStore=$raiz/stubs/run/truststore.jks"

cd 001_codigos
exec java $flags -cp "target/classes:$(cat target/classpath.txt)" br.com.velnebex.codigos.Main
