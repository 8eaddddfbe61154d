package com.quasato.adelia.visualObj;

import java.util.EventListener;

/**
 * L'interface d'écouteur d'evenements pour l'objet vide, sans évènement.
 */

interface iEmptyobjListener extends EventListener
{
}
