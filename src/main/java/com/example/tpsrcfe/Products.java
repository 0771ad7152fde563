/*
 * Shows a products screen where each of five buttons opens a catalog PDF through an ACTION_VIEW
 * intent, handled by whatever app accepts web addresses. Each click builds a new intent and
 * nothing is kept between clicks.
 */
package com.example.tpsrcfe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import base.BaseActivity;

public class Products extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);

        // The layout id, not the variable name, ties each button to its document. btn_router opens
        // the router file.
        Button routerHandler = (Button) findViewById(R.id.btn_router);
        routerHandler.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/Download/1401/09/router_configuration/catalog/v_10_10_1401/router.pdf"));
                // startActivity throws ActivityNotFoundException if no installed app can handle
                // the view intent for this address.
                startActivity(browserIntent);
            }
        });

        // btn_gateway opens the gateway file.
        Button routerFeHandler = (Button) findViewById(R.id.btn_gateway);
        routerFeHandler.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/Download/1401/09/router_configuration/catalog/v_10_10_1401/gateway.pdf"));
                startActivity(browserIntent);
            }
        });

        // btn_uhf opens the uhf file, even though the variable is named gatewayHandler.
        Button gatewayHandler = (Button) findViewById(R.id.btn_uhf);
        gatewayHandler.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/Download/1401/09/router_configuration/catalog/v_10_10_1401/uhf.pdf"));
                startActivity(browserIntent);
            }
        });

        // btn_router_fe opens the router_fe file, even though the variable is named uhfHandler.
        Button uhfHandler = (Button) findViewById(R.id.btn_router_fe);
        uhfHandler.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/Download/1401/09/router_configuration/catalog/v_10_10_1401/router_fe.pdf"));
                startActivity(browserIntent);
            }
        });

        // btn_cnv opens the cnv file. Like the other handlers, it starts the viewer without
        // checking first that one exists.
        Button cnvHandler = (Button) findViewById(R.id.btn_cnv);
        cnvHandler.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/Download/1401/09/router_configuration/catalog/v_10_10_1401/cnv.pdf"));
                startActivity(browserIntent);
            }
        });
    }
}
