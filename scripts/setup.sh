#!/usr/bin/env bash
# Prepares this machine for the program and its tests (idempotent): the Debian packages, MariaDB
# started with the program's schema and database user, in stubs/run/ (git-ignored) the hosts file
# and the stand-in site's keystore and truststore, and the link 001_codigos/drivers to the
# chromedriver stand-in (stubs/drivers).
set -euo pipefail
cd "$(dirname "$0")/.."

pacotes="mariadb-server wkhtmltopdf chromium chromium-driver xvfb xauth poppler-utils"
faltam=""
for p in $pacotes; do dpkg -s "$p" >/dev/null 2>&1 || faltam="$faltam $p"; done
if [ -n "$faltam" ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $faltam
fi

mysqladmin ping >/dev/null 2>&1 || service mariadb start >/dev/null
mysql < 001_codigos/src/main/resources/intranet_gever_db.sql
# the user and password conserto.FactoryDAO connects with
for h in localhost 127.0.0.1; do
    mysql -e "CREATE USER IF NOT EXISTS 'relacionamento'@'$h' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
              GRANT ALL ON intranet_gever_db.* TO 'relacionamento'@'$h';"
done

run=stubs/run
mkdir -p "$run"
ln -sfn ../stubs/drivers 001_codigos/drivers
{
    for h in www.detrannet.empresas.mg.gov.br www.detran.mg.gov.br log.example database1.example \
             server1.dados.example server2.dados.example server3.dados.example server1.example \
             localhost "$(hostname)"; do
        echo "127.0.0.1 $h"
    done
} > "$run/hosts"

if [ ! -f "$run/truststore.jks" ]; then
    rm -f "$run/site.p12" "$run/site.crt"
    keytool -genkeypair -alias site -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=www.detrannet.empresas.mg.gov.br" \
        -ext "SAN=dns:www.detrannet.empresas.mg.gov.br,dns:www.detran.mg.gov.br" \
        -keystore "$run/site.p12" -storetype PKCS12 -storepass changeit
    keytool -exportcert -alias site -keystore "$run/site.p12" -storepass changeit -file "$run/site.crt"
    keytool -importcert -noprompt -alias site -file "$run/site.crt" \
        -keystore "$run/truststore.jks" -storetype JKS -storepass changeit
fi
