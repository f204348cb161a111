/*
 * Injects JavaScript into a WebView through evaluateJavascript to restyle the loaded page, lock it
 * down or measure it. The object holds no state between calls. Each method builds a script string
 * from its arguments and resource colors and runs it, mostly with no result callback.
 * applyThemeColors picks at most one of three pages by URL and returns after the first match.
 * disableContentSelection blocks text selection, and observeBodySize installs a height observer
 * inside the page that reports width and height back through a JavaScript interface named
 * _android, which must be registered on the WebView for any report to arrive.
 */
package app.browser

import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.sg.selsadex.zb.common.base.ColorHexFormatter
import com.zb.sph.zaobaochina.R
import app.links.AppLinks
import logging.AppLogger

object WebViewJsHelper {

    /**
     * Log tag shared by the selection and body-size methods for their log lines.
     */
    private const val JAVASCRIPT_EXECUTOR_TAG = "JavascriptExecutor"

    /**
     * Applies the app's theme colors to the content of known in-app pages.
     */
    @JvmStatic
    fun applyThemeColors(webView: WebView, url: String?, useTargetUrlGuard: Boolean, isDarkTheme: Boolean) {
        // The three colors are resolved through the WebView's context from either the night or the
        // day resource set, then turned into strings by ColorHexFormatter before being spliced
        // into script text, so the scripts see fixed literals rather than live theme values and a
        // theme switch needs another call.
        val headTitleColor = ColorHexFormatter.format(ContextCompat.getColor(webView.context, if (isDarkTheme) R.color.text_primary_night else R.color.text_primary))
        val infoDescColor = ColorHexFormatter.format(ContextCompat.getColor(webView.context, if (isDarkTheme) R.color.text_secondary_night else R.color.text_secondary))
        val backgroundColor = ColorHexFormatter.format(ContextCompat.getColor(webView.context, if (isDarkTheme) R.color.background_primary_night else R.color.background_primary))
        // Policy pages are matched on the url argument, while the ads page below is matched on
        // webView.url, so the two checks can disagree when the caller passes a URL other than the
        // one loaded.
        if (AppLinks.isPolicyLink(webView.context, url)) {
            // Assigning a string to body.style replaces the body's whole inline style with just
            // text and background color; paragraphs and h4/h5 headings then all get the same
            // primary text color as the body.
            val script = " document.body.style=\"color: ${headTitleColor}" +
                    "; background-color: ${backgroundColor}" +
                    ";\"; " +
                    // 修改正文字体颜色
                    " let pElements = document.getElementsByTagName(\"p\");" +
                    "  if(pElements && pElements.length > 0) {" +
                    "    for(let i = 0; i < pElements.length; i++) {" +
                    "      pElements[i].style.color=\"${headTitleColor}\";" +
                    "    }" +
                    " }" +
                    // 修改一级标题颜色
                    " let h4Elements = document.getElementsByTagName(\"h4\");" +
                    "  if(h4Elements && h4Elements.length > 0) {" +
                    "    for(let i = 0; i < h4Elements.length; i++) {" +
                    "      h4Elements[i].style.color=\"${headTitleColor}\";" +
                    "    }" +
                    " }" +
                    // 修改二级标题颜色
                    " let h5Elements = document.getElementsByTagName(\"h5\");" +
                    "  if(h5Elements && h5Elements.length > 0) {" +
                    "    for(let i = 0; i < h5Elements.length; i++) {" +
                    "      h5Elements[i].style.color=\"${headTitleColor}\";" +
                    "    }" +
                    " }"
            // The IIFE keeps the let declarations in function scope; as top-level script
            // statements, running this again on the same page would fail with an already-declared
            // identifier error.
            webView.evaluateJavascript("(function(){$script})();", null)
            // Returning here means a policy URL never reaches the ads or FAQ checks.
            return
        }
        // Exact string comparison: any query string, fragment or trailing difference in the loaded
        // URL makes this branch skip.
        val targetUrl = "https://www.news-site.example/static/app-ads.html"
        if (targetUrl == webView.url) {
            // Background and body text color are always set; paragraphs are recolored only in dark
            // theme, to the secondary text color, so in light theme they keep whatever color the
            // page gives them.
            val script = StringBuilder("(function(){")
            script.append("  window.document.body.style.backgroundColor=\"${backgroundColor}\";")
            script.append("  window.document.body.style.color=\"${headTitleColor}\";")
            // 夜间模式控制
            if (isDarkTheme) {
                script.append("let pEls = window.document.getElementsByTagName(\"p\");")
                script.append("if(pEls && pEls.length > 0){")
                script.append("  for(let i = 0; i< pEls.length; i ++) {")
                script.append("    pEls[i].style.color=\"${infoDescColor}\";")
                script.append("  }")
                script.append("}")
            }
            // Closes the wrapper opened in the StringBuilder; here the function braces are part of
            // the built string, unlike the policy branch, which wraps at call time.
            script.append("  })();")
            webView.evaluateJavascript(script.toString(), null)
            return
        }
        // Check if the title is faq_feedback_page_question_title and query the page's color scheme for night mode.
        if (!useTargetUrlGuard ||
            url != webView.context.getString(R.string.faq_feedback_page_question_title)
        ) {
            // Reached when the guard is off or url differs from that string resource; nothing is
            // evaluated, so pages other than the three matched ones are left as loaded.
            return
        }
        // Unlike the other scripts, this one only reads state: the page's prefers-color-scheme
        // media query result comes back as the string true or false to JsEvaluateCallback tagged
        // HTML_NIGHT_SCHEDULE, and no styles are changed here.
        webView.evaluateJavascript("window.matchMedia('(prefers-color-scheme: dark)').matches", JsEvaluateCallback(type = ValueCallbackType.HTML_NIGHT_SCHEDULE))
    }

    /**
     * Disables cursor/mouse selection and copying of the web content.
     * */
    @JvmStatic
    fun disableContentSelection(webView: WebView) {
        // Any exception from the call is caught and logged, so a failure to inject never reaches
        // the caller.
        try {
            // The leading javascript: is parsed as a statement label and does nothing. user-select
            // is set under each vendor-prefixed name on the root element, and a capturing
            // selectstart listener cancels selections that start anywhere in the document. Each
            // call adds another listener, since a new function object is passed every time.
            webView.evaluateJavascript(
                "javascript:document.documentElement.style.webkitUserSelect='none';document.documentElement.style.mozUserSelect='none';document.documentElement.style.msUserSelect='none';document.documentElement.style.userSelect='none';document.addEventListener('selectstart', function(ev) { ev.preventDefault(); }, true);",
                null
            )
        } catch (e: Exception) {
            AppLogger.error(JAVASCRIPT_EXECUTOR_TAG, "disableWebContentSelectOrCopy：$e")
        }
    }


    /**
     * Makes the page report its content size through
     * window._android.receiveObserverHtmlBodySize(width, height) whenever it changes enough, and
     * sets overflow hidden on both the root element and body.
     */
    @JvmStatic
    fun observeBodySize(webView: WebView) {
        // HarmonyOS is detected by the presence of one of its system classes
        val isHarmony = try {
            // Class.forName throws when the class is absent, which the catch turns into false; the
            // boolean is then written into the script as the literal value of isHarmonyOS.
            Class.forName("ohos.utils.system.SystemCapability")
            true
        } catch (e: Exception) {
            // Any exception, not only a missing class, counts as not HarmonyOS and is logged at
            // debug level.
            AppLogger.debug("AppUtils[isHarmonyOs]", e)
            false
        }
        AppLogger.error(JAVASCRIPT_EXECUTOR_TAG, "execObserverHtmlBodySize: 鸿蒙系统=$isHarmony")
        // Inside the script, every trigger (resize, visibility, observers, image and iframe load)
        // goes through triggerHeightCheck, which cancels the pending timer, so a burst of events
        // gives one report after the last delay. Unforced reports are sent only if the height
        // moved by at least max(5, 1% of height): at 2000 px the threshold is 20, so a move from
        // 1990 to 2000 is dropped. The forced checks at 100, 500 and 1200 ms after init skip that
        // test. A previous install's cleanup runs first, so calling this again replaces its
        // observers and timers instead of stacking them.
        val code = """
        (function () {
          'use strict';

          let resizeObserver = null;
          let mutationObserver = null;
          let resizeTimeout = null;
          let lastReportedHeight = 0;
          let initialized = false;

          const viewportWidth =
            window.innerWidth ||
            document.documentElement.clientWidth ||
            document.body.clientWidth;

          const isHarmonyOS = $isHarmony;

          const onWindowResize = () => triggerHeightCheck(120);

          const onVisibilityChange = () => {
            if (!document.hidden) {
              triggerHeightCheck(120);
            }
          };

          /**
           * 获取实际内容高度
           *
           * 核心原则：
           * 1. 优先使用 scrollHeight（性能最好）
           * 2. HarmonyOS 特殊处理最后元素
           * 3. 避免全量 DOM 扫描
           */
          function getActualContentHeight() {
            try {
              const html = document.documentElement;
              const body = document.body;

              if (!html || !body) return 0;

              // 基础 scrollHeight
              const scrollHeight = Math.max(
                html.scrollHeight || 0,
                body.scrollHeight || 0,
                html.offsetHeight || 0,
                body.offsetHeight || 0
              );

              // HarmonyOS 特殊处理
              // 某些 WebView 会多算底部空白
              if (isHarmonyOS) {
                let lastElementBottom = 0;

                const lastElement = body.lastElementChild;

                if (lastElement) {
                  const rect = lastElement.getBoundingClientRect();

                  if (rect.height > 0) {
                    const scrollTop =
                      window.scrollY ||
                      window.pageYOffset ||
                      0;

                    lastElementBottom =
                      rect.bottom + scrollTop;
                  }
                }

                // 如果 scrollHeight 比最后元素高很多
                // 则优先使用最后元素高度
                if (
                  lastElementBottom > 0 &&
                  Math.abs(scrollHeight - lastElementBottom) > 200
                ) {
                  return Math.round(
                    Math.max(lastElementBottom, viewportWidth)
                  );
                }
              }

              return Math.round(scrollHeight);
            } catch (e) {
              console.error(
                '[HeightObserver] getActualContentHeight error:',
                e
              );

              try {
                return Math.round(
                  document.documentElement.scrollHeight ||
                  document.body.scrollHeight ||
                  0
                );
              } catch (_) {
                return 0;
              }
            }
          }

          /**
           * 上报高度变化
           */
          function reportHeight(force) {
            const height = getActualContentHeight();

            if (height <= 0) return;

            const diff = Math.abs(
              height - lastReportedHeight
            );

            const threshold = Math.max(
              5,
              Math.floor(height * 0.01)
            );

            if (force || diff >= threshold) {
              lastReportedHeight = height;

              if (
                window._android &&
                window._android.receiveObserverHtmlBodySize
              ) {
                const width =
                  document.documentElement.scrollWidth ||
                  viewportWidth;

                window._android.receiveObserverHtmlBodySize(
                  width,
                  height
                );

                console.log(
                  '[HeightObserver] report:',
                  width,
                  height
                );
              }
            }
          }

          /**
           * 防抖触发
           */
          function triggerHeightCheck(delay) {
            if (resizeTimeout) {
              clearTimeout(resizeTimeout);
            }

            resizeTimeout = setTimeout(() => {
              reportHeight(false);
            }, delay || 120);
          }

          /**
           * 监听图片加载
           */
          function observeImages() {
            try {
              const images =
                document.querySelectorAll('img');

              images.forEach((img) => {
                if (!img.complete) {
                  img.addEventListener(
                    'load',
                    () => triggerHeightCheck(80),
                    { passive: true }
                  );

                  img.addEventListener(
                    'error',
                    () => triggerHeightCheck(80),
                    { passive: true }
                  );
                }
              });
            } catch (e) {
              console.warn(
                '[HeightObserver] observeImages error:',
                e
              );
            }
          }

          /**
           * 监听 iframe 加载
           */
          function observeIframes() {
            try {
              const iframes =
                document.querySelectorAll('iframe');

              iframes.forEach((iframe) => {
                iframe.addEventListener(
                  'load',
                  () => triggerHeightCheck(120),
                  { passive: true }
                );
              });
            } catch (e) {
              console.warn(
                '[HeightObserver] observeIframes error:',
                e
              );
            }
          }

          /**
           * 初始化监听
           */
          function init() {
            if (initialized) return;

            initialized = true;

            // ResizeObserver
            if (
              typeof ResizeObserver !== 'undefined'
            ) {
              try {
                resizeObserver =
                  new ResizeObserver(() => {
                    triggerHeightCheck(120);
                  });

                resizeObserver.observe(
                  document.documentElement
                );

                if (document.body) {
                  resizeObserver.observe(
                    document.body
                  );
                }

                console.log(
                  '[HeightObserver] ResizeObserver enabled'
                );
              } catch (e) {
                console.warn(
                  '[HeightObserver] ResizeObserver init failed:',
                  e
                );
              }
            }

            // MutationObserver fallback
            if (
              typeof MutationObserver !== 'undefined'
            ) {
              try {
                mutationObserver =
                  new MutationObserver(() => {
                    triggerHeightCheck(120);
                  });

                mutationObserver.observe(
                  document.body,
                  {
                    childList: true,
                    subtree: true,
                    attributes: false,
                    characterData: false,
                  }
                );

                console.log(
                  '[HeightObserver] MutationObserver enabled'
                );
              } catch (e) {
                console.warn(
                  '[HeightObserver] MutationObserver init failed:',
                  e
                );
              }
            }

            // window resize
            window.addEventListener(
              'resize',
              onWindowResize,
              { passive: true }
            );

            // 页面可见性变化
            document.addEventListener(
              'visibilitychange',
              onVisibilityChange
            );

            // 监听资源
            observeImages();
            observeIframes();

            // 初始检测
            setTimeout(() => {
              reportHeight(true);
            }, 100);

            // 页面稳定后二次检测
            setTimeout(() => {
              reportHeight(true);
            }, 500);

            // 长内容最终检测
            setTimeout(() => {
              reportHeight(true);
            }, 1200);

            console.log(
              '[HeightObserver] initialized'
            );
          }

          /**
           * 清理资源
           */
          function cleanup() {
            try {
              if (resizeTimeout) {
                clearTimeout(resizeTimeout);
                resizeTimeout = null;
              }

              if (resizeObserver) {
                resizeObserver.disconnect();
                resizeObserver = null;
              }

              if (mutationObserver) {
                mutationObserver.disconnect();
                mutationObserver = null;
              }

              window.removeEventListener(
                'resize',
                onWindowResize
              );

              document.removeEventListener(
                'visibilitychange',
                onVisibilityChange
              );

              initialized = false;

              console.log(
                '[HeightObserver] cleanup complete'
              );
            } catch (e) {
              console.error(
                '[HeightObserver] cleanup error:',
                e
              );
            }
          }

          if (typeof window._cleanupResizeObserver === 'function') {
            window._cleanupResizeObserver();
          }

          // 暴露全局方法
          window.getActualContentHeight =
            getActualContentHeight;

          window._cleanupResizeObserver =
            cleanup;

          // 初始化
          if (
            document.readyState === 'loading'
          ) {
            document.addEventListener(
              'DOMContentLoaded',
              init
            );
          } else {
            init();
          }
          document.body.style.overflow = 'hidden';
          document.documentElement.style.overflow = 'hidden';
        })();
        """.trimIndent()
        // On HarmonyOS, getActualContentHeight prefers the last body child's bottom edge when it
        // is more than 200 px from scrollHeight: scrollHeight 3000 with the last child ending at
        // 2500 gives max(2500, viewport width), that is 2500 when the viewport is 400 px wide.
        // Heights of 0 or less are never reported. The script is injected with no callback;
        // results only come back through the _android interface.
        webView.evaluateJavascript(code, null)
    }
}
