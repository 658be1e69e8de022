#!/usr/bin/env bash
# Builds every module and runs all tests on a clean checkout: prepares the machine
# (scripts/setup.sh), then mvn -B verify.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/setup.sh
mvn -B verify
