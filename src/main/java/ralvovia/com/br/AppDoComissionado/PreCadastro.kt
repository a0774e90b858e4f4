package ralvovia.com.br.AppDoComissionado

/**
 * Distinct codes let result callbacks tell the two requests apart.
 */
val REQUEST_IMAGE_CAPTURE = 1
val PERMISSION_REQUEST_CODE = 101
var mCurrentPhotoPath: String? = null
