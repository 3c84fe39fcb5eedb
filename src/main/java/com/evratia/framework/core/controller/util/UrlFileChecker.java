package com.evratia.framework.core.controller.util;

import java.io.File;

import javax.servlet.ServletContext;

public class UrlFileChecker {

    /**
     * Maps the URL to a real path in the web application and reports whether a file exists there.
     */
    public static boolean isExistsUrl(ServletContext ctx, String url) {
        File urlURI = new File(ctx.getRealPath(url));
        if (urlURI.exists()) {
            return true;
        } else {
            return false;
        }
    }
}
