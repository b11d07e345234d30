/*
 * Empty marker class that registers a service implementation of DialogService.
 */
package app.dialog.service;

import com.razerdp.annotations.modules.ServiceImpl;

import ad.sdk.core.common.api.dialog.DialogService;

@ServiceImpl
public class DialogServiceImpl implements DialogService {
}
