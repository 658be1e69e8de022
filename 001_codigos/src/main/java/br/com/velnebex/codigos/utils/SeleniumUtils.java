/*
 * Wraps one Selenium WebDriver session with chainable helpers for navigation, clicking, typing,
 * selects and waits. Construction first makes sure a local chromedriver process is running. A
 * background thread keeps checking tasklist and starts ./drivers/chromedriver.exe when the process
 * is absent, and only then does a RemoteWebDriver connect to localhost port 9515. A static flag
 * shared by all instances records that the service is up, so once it is true later constructions
 * skip starting the watcher. Most methods return this so calls can be chained, and close quits the
 * session.
 */
package br.com.velnebex.codigos.utils;

import java.io.Closeable;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

public class SeleniumUtils implements Closeable {

    /**
     * One session per instance; every helper acts on this same browser.
     */
    private final WebDriver driver;
    /**
     * Written by the watcher thread and read by the waiting loop in startService; volatile so the
     * loop sees the change.
     */
    private static volatile boolean webNavigatorInitiated = false;

    public SeleniumUtils(Log logger) {
        // Throws RuntimeException when no driver could be obtained, so an instance never exists
        // without a session.
        driver = getAvailableWebDriver(logger);
    }

    /**
     * Obtem um WebDriver disponível.
     *
     * @return WebDriver disponível
     * @throws RuntimeException Se nenhum WebDriver estiver disponível
     */
    private static WebDriver getAvailableWebDriver(Log logger) {
        try {
            // A false result is only logged; control then falls through to the exception at the
            // end of the method.
            if (!startService()) {
                logger.write("Falhou ao carregar o Chrome");
            } else {
                ChromeOptions chrome = new ChromeOptions();
                // Chrome preferences that send downloads straight to the given folder without a
                // prompt and open PDFs externally instead of in the built-in viewer.
                Map<String, Object> preferences = new HashMap<>();
                preferences.put("download.prompt_for_download", false);
                preferences.put("download.directory_upgrade", true);
                preferences.put("plugins.always_open_pdf_externally", true);
                preferences.put("download.default_directory", "C:\\Users\\usuario\\Desktop\\download");
                preferences.put("plugins.plugins_disabled", new String[]{"Chrome PDF Viewer"});
                chrome.setExperimentalOption("prefs", preferences);

                chrome.setExperimentalOption("download.prompt_for_download", false);
                chrome.setExperimentalOption("download.directory_upgrade", true);
                chrome.setExperimentalOption("plugins.always_open_pdf_externally", true);
                chrome.setExperimentalOption("download.default_directory", "C:\\Users\\usuario\\Desktop\\download");
                chrome.setExperimentalOption("plugins.plugins_disabled", new String[]{"Chrome PDF Viewer"});
                // Port 9515 is chromedriver's default listening port, which is why startService
                // launches the local executable before this connection is made.
                return new RemoteWebDriver(new URL("http://localhost:9515"), new ChromeOptions());
            }
        } catch (IOException | WebDriverException ex) {
            logger.write(ex);
        }

        // Reached when the service did not start or the connection failed; the cause has already
        // been logged.
        throw new RuntimeException("Nenhum navegador disponivel");
    }

    private static boolean startService() {
        if (webNavigatorInitiated) {
            return true;
        }

        // The watcher loop never ends and the thread is not a daemon, so it keeps running for the
        // life of the JVM; once chromedriver is seen running, it rechecks every five seconds.
        new Thread(() -> {
            while (true) {
                try {
                    if (!ProcessUtils.processExecuting("chromedriver.exe")) {
                        // isAlive right after exec reports whether the started process is still
                        // running at that moment.
                        webNavigatorInitiated = Runtime.getRuntime().exec("./drivers/chromedriver.exe").isAlive();
                    } else {
                        webNavigatorInitiated = true;
                        Thread.sleep(5_000);
                    }
                } catch (Exception erro) {
                    // Errors are printed and the loop continues, so a failing check is retried
                    // immediately.
                    erro.printStackTrace(System.err);
                }
            }
        }).start();

        // Polls every 100 ms; times++ == 100 breaks on the 101st pass, about ten seconds in total,
        // after which the flag is returned even if it is still false.
        int times = 0;

        while (!webNavigatorInitiated) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                // Thread.interrupted() clears the interrupt status so the next sleep is not cut
                // short, and waiting continues.
                Thread.interrupted();
            }

            if (times++ == 100) {
                break;
            }
        }

        return webNavigatorInitiated;
    }

    public SeleniumUtils click(By by) {
        // findElement throws NoSuchElementException when nothing matches, after any implicit wait
        // set by waitFor(int).
        driver.findElement(by).click();
        return this;
    }

    public SeleniumUtils navigateTo(String link) {
        driver.navigate().to(link);
        return this;
    }

    public SeleniumUtils submit(By by) {
        driver.findElement(by).submit();
        return this;
    }

    public SeleniumUtils sendText(By by, String text) {
        driver.findElement(by).sendKeys(text);
        return this;
    }

    public SeleniumUtils selectComboValue(By by, String value) {
        // selectByValue throws NoSuchElementException when no option has this value attribute.
        Select selectBox = new Select(driver.findElement(by));
        selectBox.selectByValue(value);
        return this;
    }

    public SeleniumUtils waitFor(int timeout, ExpectedCondition<Boolean> condition) {
        // Adapts the condition to a Function so both overloads share one WebDriverWait path.
        Function<WebDriver, Boolean> func = condition::apply;
        return waitFor(timeout, func);
    }

    public <V> SeleniumUtils waitFor(int timeout, Function<WebDriver, V> isTrue) {
        // timeout is in seconds; until throws TimeoutException when the condition stays false or
        // null for that long.
        WebDriverWait wait = new WebDriverWait(driver, timeout);
        wait.until(isTrue);
        return this;
    }

    /**
     * Returns the condition's first non-null, non-false result, for example the element found by
     * elementById.
     */
    public <V> V waitForAndGet(int timeout, Function<WebDriver, V> isTrue) {
        WebDriverWait wait = new WebDriverWait(driver, timeout);
        return wait.until(isTrue);
    }

    public String getPageSource() {
        return driver.getPageSource();
    }

    public SeleniumUtils waitFor(int timeout) {
        // Sets the implicit wait for every later findElement on this driver rather than pausing
        // once; waitThread is the fixed sleep.
        driver.manage().timeouts().implicitlyWait(timeout, TimeUnit.SECONDS);
        return this;
    }

    public SeleniumUtils waitThread(int timeout) {
        try {
            // Blocks the calling thread for timeout seconds regardless of page state.
            Thread.sleep(TimeUnit.SECONDS.toMillis(timeout));
            return this;
        } catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }

    public SeleniumUtils get(String url) {
        driver.get(url);
        return this;
    }

    public SeleniumUtils maximize() {
        driver.manage().window().maximize();
        return this;
    }

    public SeleniumUtils fullscreen() {
        driver.manage().window().fullscreen();
        return this;
    }

    /**
     * These conditions require only that the element exist in the DOM, not that it be visible.
     */
    public static ExpectedCondition<WebElement> element(By by) {
        return ExpectedConditions.presenceOfElementLocated(by);
    }

    public static ExpectedCondition<WebElement> elementById(String id) {
        return ExpectedConditions.presenceOfElementLocated(By.id(id));
    }

    public static ExpectedCondition<WebElement> elementByXPath(String xpath) {
        return ExpectedConditions.presenceOfElementLocated(By.xpath(xpath));
    }

    /**
     * Ends the driver session, which closes its browser.
     */
    @Override
    public void close() throws IOException {
        driver.quit();
    }
}
