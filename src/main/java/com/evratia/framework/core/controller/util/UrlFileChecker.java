/*
 * Tells whether a context-relative URL maps to an existing file.
 */
package com.evratia.framework.core.controller.util;

import java.io.File;

import javax.servlet.ServletContext;

public class UrlFileChecker {

    public static boolean isExistsUrl(ServletContext ctx, String url) {
        String realPath = ctx.getRealPath(url);
        // getRealPath gives null when the container cannot map the URL to a file-system path; that
        // case reports false.
        if (realPath == null) {
            return false;
        }
        File urlURI = new File(realPath);
        if (urlURI.exists()) {
            return true;
        } else {
            return false;
        }
    }
}
