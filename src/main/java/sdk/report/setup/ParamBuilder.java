package sdk.report.setup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import java.util.HashMap;

public class ParamBuilder {
    public static void init() {
    }

    // Builds a query text from the collected values; the result is not used
    public static void buildQuery(HashMap collector) {
        StringBuilder queryBuilder = new StringBuilder();

        queryBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 112));
        String phoneModel = az.XuwCHcPLeONO(collector, HexDecryptUtils.decrypt(new byte[]{}, 23));
        queryBuilder.append(phoneModel);

        queryBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 65));
        String osVersion = az.XuwCHcPLeONO(collector, HexDecryptUtils.decrypt(new byte[]{}, 19));
        queryBuilder.append(osVersion);

        queryBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 40));
        String channel = az.XuwCHcPLeONO(collector, HexDecryptUtils.decrypt(new byte[]{}, 11));
        queryBuilder.append(channel);

        queryBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 211));
        String appKey = az.XuwCHcPLeONO(collector, Base64DecryptUtils.decrypt(new byte[]{}, 178));
        queryBuilder.append(appKey);

        queryBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 246));
        String network = az.XuwCHcPLeONO(collector, Base64DecryptUtils.decrypt(new byte[]{}, 214));
        queryBuilder.append(network);

        queryBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 153));
        String eventCode = az.XuwCHcPLeONO(collector, HexDecryptUtils.decrypt(new byte[]{}, 60));
        queryBuilder.append(eventCode);

        queryBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 163));
        String tsParam = az.zLWUVT(System.currentTimeMillis(), HexDecryptUtils.decrypt(new byte[]{}, 196));
        queryBuilder.append(tsParam);
    }
}
