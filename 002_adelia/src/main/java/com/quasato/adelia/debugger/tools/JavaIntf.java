package com.quasato.adelia.debugger.tools;

/**
 * Bridge to the JavaIntf native library. Construction loads it and runs initModule before any
 * other native method is used.
 */
public class JavaIntf {
    public JavaIntf () throws Exception{
        try {
        	System.loadLibrary("JavaIntf");
        }
        catch (Exception e) {
            throw e;
        }
        initModule();
    }
    public native void initModule(); 
    public native boolean isPSAPILoaded();
    public native boolean isProcessAdelia(int pid);
    /**
     * Recherche si l'executable chemin appartient &agrave; Adelia
     * @param chemin Chemin de l'executable
     * @return true si c'est un executable Adelia, faux sinon (ou dans le cas d'une erreur)
     */
    public native boolean isExecutableAdelia(String chemin);
    public native int getProcessList(int[] pids, String[] nomGroupe, String[] nomProc);
}
