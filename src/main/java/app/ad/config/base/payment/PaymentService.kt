package app.ad.config.base.payment

import cm.lib.core.`in`.ICMMgr

/**
 * Payment service of the photo module, registered in AppModuleFactory; nothing in the app calls a
 * member of it.
 */
interface PaymentService : ICMMgr
