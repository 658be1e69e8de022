#!/usr/bin/env bash
# Builds every module and runs all tests on a clean checkout: prepares the machine
# (scripts/setup.sh), then mvn -B verify under Xvfb (the captcha dialog's test needs a display).
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/setup.sh
xvfb-run -a mvn -B verify
