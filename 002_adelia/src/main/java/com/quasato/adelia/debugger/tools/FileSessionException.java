package com.quasato.adelia.debugger.tools;

// Signale un fichier de session absent ou invalide
class FileSessionException extends Exception
{
}
